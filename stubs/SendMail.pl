#!/usr/bin/perl
# Stand-in for SendMail.pl, the mail host's script that SendMail runs (not in the repo): hands the
# message that SendMail wrote to /tmp/body_file (header lines, a blank line, the text) to the SMTP
# server of this machine (localhost, port 25) for the recipients named as arguments, adding the
# From: and Date: lines that sendmail adds.
use strict;
use IO::Socket::INET;
use POSIX qw(strftime);

my $from = 'mailuser@mail.example';
open(my $f, '<', '/tmp/body_file') or die "SendMail.pl: /tmp/body_file: $!\n";
my @lines = <$f>;
close($f);
my $s = IO::Socket::INET->new(PeerAddr => 'localhost', PeerPort => 25) or die "SendMail.pl: $!\n";

sub command {
    print $s "$_[0]\r\n" if defined $_[0];
    my $reply = <$s>;
    die "SendMail.pl: $reply" unless $reply =~ /^[23]/;
}

command(undef);
command('HELO localhost');
command("MAIL FROM:<$from>");
command("RCPT TO:<$_>") foreach @ARGV;
command('DATA');
print $s "From: $from\r\n", 'Date: ', strftime('%a, %d %b %Y %H:%M:%S %z', localtime), "\r\n";
foreach (@lines) {
    chomp;
    s/^\./../;
    print $s "$_\r\n";
}
command('.');
command('QUIT');
exit 0;
