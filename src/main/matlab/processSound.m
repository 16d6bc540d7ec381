function y = processSound(inputFile, outputFile, gainDb)
% PROCESSSOUND Amplifies a WAV sound by gainDb decibels and limits it to full scale.
%   y = processSound(inputFile, outputFile, gainDb) reads the sound in inputFile,
%   multiplies it by 10^(gainDb/20), limits every sample to [-1, 1], writes it to
%   outputFile at the same sample rate and returns it (samples by channels).
%   gainDb given as text, as from the command line, is read as a number.
if ischar(gainDb)
    gainDb = str2double(gainDb);
end
[x, fs] = audioread(inputFile);
y = min(max(x * 10^(gainDb / 20), -1), 1);
audiowrite(outputFile, y, fs);
end
